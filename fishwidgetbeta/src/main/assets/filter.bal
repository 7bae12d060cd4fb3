[
{"type": "ScrollView", "name": "sv", "innerHeight": 560, "left": 0, "top": 0, "width": -1, "height": -1},
{"type": "Label", "name": "lbltitle", "parent": "sv", "left": 10, "top": 5, "width": 300, "height": 30, "text": "Show the catches of", "textColor": "#FFFFFFFF", "textSize": 18},
{"type": "Label", "name": "label1", "parent": "sv", "left": 10, "top": 40, "width": 300, "height": 22, "text": "Fish", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "fishsp", "parent": "sv", "left": 10, "top": 62, "width": 300, "height": 45},
{"type": "Label", "name": "label2", "parent": "sv", "left": 10, "top": 112, "width": 300, "height": 22, "text": "Event type", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "eventsp", "parent": "sv", "left": 10, "top": 134, "width": 300, "height": 45},
{"type": "Label", "name": "label3", "parent": "sv", "left": 10, "top": 184, "width": 300, "height": 22, "text": "Technique", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "techniquesp", "parent": "sv", "left": 10, "top": 206, "width": 300, "height": 45},
{"type": "Label", "name": "label4", "parent": "sv", "left": 10, "top": 256, "width": 300, "height": 22, "text": "Place", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "placesp", "parent": "sv", "left": 10, "top": 278, "width": 300, "height": 45},
{"type": "Label", "name": "label5", "parent": "sv", "left": 10, "top": 328, "width": 300, "height": 22, "text": "Starred", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "starredsp", "parent": "sv", "left": 10, "top": 350, "width": 300, "height": 45},
{"type": "Label", "name": "label6", "parent": "sv", "left": 10, "top": 400, "width": 300, "height": 22, "text": "Date range", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "datesp", "parent": "sv", "left": 10, "top": 422, "width": 300, "height": 45},
{"type": "Label", "name": "label7", "parent": "sv", "left": 10, "top": 472, "width": 300, "height": 22, "text": "Order", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "ordersp", "parent": "sv", "left": 10, "top": 494, "width": 300, "height": 45}
]
