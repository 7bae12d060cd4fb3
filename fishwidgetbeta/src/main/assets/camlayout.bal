[
{"type": "Panel", "name": "picpanel", "left": 10, "top": 5, "width": 300, "height": 235, "color": "#FF000000"},
{"type": "Button", "name": "btnflash", "left": 10, "top": 250, "width": 60, "height": 45, "text": "Flash"},
{"type": "Button", "name": "btnfocusmode", "left": 75, "top": 250, "width": 60, "height": 45, "text": "Focus"},
{"type": "ImageView", "name": "takepicturebtn", "left": 140, "top": 245, "width": 55, "height": 55, "color": "#FFE53935"},
{"type": "Label", "name": "shutterlbl", "left": 140, "top": 245, "width": 55, "height": 55, "text": "Shoot", "textColor": "#FFFFFFFF", "textSize": 13, "event": "takepicturebtn"},
{"type": "Button", "name": "btnresolution", "left": 200, "top": 250, "width": 55, "height": 45, "text": "Size"},
{"type": "Button", "name": "piccanelbtn", "left": 260, "top": 250, "width": 55, "height": 45, "text": "Cancel"}
]
