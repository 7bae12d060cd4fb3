[
{"type": "Panel", "name": "filterbg", "left": 0, "top": 0, "width": -1, "height": -1, "color": "#FF102840"},
{"type": "Label", "name": "label1", "left": 5, "top": 5, "width": 120, "height": 40, "text": "Fish", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "fishsp", "left": 125, "top": 5, "width": 190, "height": 40},
{"type": "Label", "name": "label2", "left": 5, "top": 50, "width": 120, "height": 40, "text": "Order", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "ordersp", "left": 125, "top": 50, "width": 190, "height": 40},
{"type": "Label", "name": "label3", "left": 5, "top": 95, "width": 120, "height": 40, "text": "Place", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "placesp", "left": 125, "top": 95, "width": 190, "height": 40},
{"type": "Label", "name": "label4", "left": 5, "top": 140, "width": 120, "height": 40, "text": "Starred", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "starredsp", "left": 125, "top": 140, "width": 190, "height": 40},
{"type": "Label", "name": "label5", "left": 5, "top": 185, "width": 120, "height": 40, "text": "Technique", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "techniquesp", "left": 125, "top": 185, "width": 190, "height": 40},
{"type": "Label", "name": "label6", "left": 5, "top": 230, "width": 120, "height": 40, "text": "Date range", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "datesp", "left": 125, "top": 230, "width": 190, "height": 40},
{"type": "Button", "name": "closebtn", "event": "close", "left": 5, "top": 290, "width": 310, "height": 50, "text": "Close"}
]
